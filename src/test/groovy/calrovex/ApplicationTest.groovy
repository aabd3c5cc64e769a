/*
 * Starts the whole application on a random free port and checks that the contactService bean, an
 * in-memory H2 datastore and a BootStrap's init and destroy hooks are all wired in.
 */
package calrovex

import grails.boot.GrailsApp
import org.grails.orm.hibernate.HibernateDatastore
import org.junit.Test
import org.springframework.context.ConfigurableApplicationContext
import switchboard.cloud.ContactServiceInterface

import javax.servlet.ServletContext

class ApplicationTest {

    /**
     * Its name ends in BootStrap, so the container creates it, calls init with the servlet context
     * and calls destroy on close; the static fields let the test read what that instance recorded.
     */
    static class RecordingBootStrap {
        static Object initContext
        static boolean destroyed

        def init = { servletContext -> initContext = servletContext }
        def destroy = { destroyed = true }
    }

    @Test
    void startsWithServiceDatastoreAndBootStrap() {
        ConfigurableApplicationContext context = GrailsApp.run(Application, ['--server.port=0'] as String[])
        try {
            assert context.getBean('contactService') instanceof ContactServiceInterface
            HibernateDatastore datastore = context.getBean(HibernateDatastore)
            def connection = datastore.dataSource.connection
            assert connection.metaData.URL.startsWith('jdbc:h2:mem:devDb')
            connection.close()
            assert RecordingBootStrap.initContext instanceof ServletContext
            assert !RecordingBootStrap.destroyed
        } finally {
            context.close()
        }
        // Checked only after close, since destroy runs when the context closes and not before.
        assert RecordingBootStrap.destroyed
    }
}
