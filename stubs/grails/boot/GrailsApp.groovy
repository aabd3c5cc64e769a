/*
 * Stand-in for the Grails framework's GrailsApp, which the registry does not serve: run hands the
 * application class on to Spring Boot's SpringApplication.
 */
package grails.boot

import org.springframework.boot.SpringApplication
import org.springframework.context.ConfigurableApplicationContext

class GrailsApp {

    static ConfigurableApplicationContext run(Class source, String[] args) {
        SpringApplication.run(source, args)
    }
}
