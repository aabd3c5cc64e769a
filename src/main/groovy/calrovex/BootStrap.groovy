/*
 * Startup and shutdown hooks; both closures do nothing.
 */
package calrovex

class BootStrap {

    def init = { servletContext ->
    }
    def destroy = {
    }
}
