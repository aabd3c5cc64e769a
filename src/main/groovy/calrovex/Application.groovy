/*
 * Boots the Grails application. A static initializer records the main class name and enables the
 * Grails development agent if it is missing, and then main hands control to GrailsApp.run.
 * Auto-configuration for data sources, Hibernate JPA, message sources and Reactor is excluded.
 */
package calrovex

import grails.boot.GrailsApp
import grails.boot.config.GrailsAutoConfiguration
import grails.dev.Support
import grails.util.BuildSettings

import org.springframework.boot.autoconfigure.EnableAutoConfiguration
import org.springframework.boot.autoconfigure.context.MessageSourceAutoConfiguration
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration
import org.springframework.boot.autoconfigure.reactor.ReactorAutoConfiguration
import org.springframework.web.servlet.config.annotation.EnableWebMvc

@EnableAutoConfiguration(exclude = [DataSourceAutoConfiguration, MessageSourceAutoConfiguration, ReactorAutoConfiguration, HibernateJpaAutoConfiguration])
@EnableWebMvc
class Application extends GrailsAutoConfiguration {

    @Override
    Collection<String> packageNames() {
        // Scanning both packages brings the switchboard.cloud contact interfaces in alongside this
        // plugin's own classes.
        ['calrovex', 'switchboard.cloud']
    }

    static {
        // This is set in the static block, so it is already in place when main runs.
        System.setProperty(BuildSettings.MAIN_CLASS_NAME, Application.name)
        Support.enableAgentIfNotPresent(Application)
    }

    static void main(String[] args) {
        GrailsApp.run(Application, args)
    }
}
