/*
 * Stand-in for the Grails framework's Plugin, which the registry does not serve: the base class of
 * a plugin descriptor.
 */
package grails.plugins

abstract class Plugin {
}
