/*
 * Stand-in for the Grails framework's BuildSettings, which the registry does not serve: the name of
 * the system property that holds the main class.
 */
package grails.util

class BuildSettings {

    static final String MAIN_CLASS_NAME = 'grails.main.class'
}
