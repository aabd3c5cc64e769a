/*
 * Declares Grails plugin metadata for a basic contact domain: its version, the supported Grails
 * range, packaging exclusions, display text and the supported profiles.
 */
package calrovex

import grails.plugins.Plugin

import groovy.transform.PackageScope

class CalroVexGrailsPlugin extends Plugin {

    // the plugin version
    @PackageScope
    def version = "1.0"
    // the version or versions of Grails the plugin is designed for
    def grailsVersion = "3.3.9 > *"
    // resources that are excluded from plugin packaging
    def pluginExcludes = [
    ]

    def title = "Basic Switchboard Contact" // Headline display name of the plugin
    def author = "Jane Doe"
    def authorEmail = "jane.doe@mail.example"
    def description = "A very basic implementation of the Contact domain to be used with the Switchboard Cloud project. " +
            "The domain itself is intended to represent a business contact from the point of view of a phone system. As " +
            "such, the only elements of any priority are the Contact's phone number(s), their name, a secondary means of contact (email) " +
            "and a basic organization, here represented by the Company domain."

    // URL to the plugin's documentation
    def documentation = ""

    // Organization that maintains the plugin
    def organization = [ name: "Example Org, Inc", url: "http://www.org.example/" ]

    // Profiles that this plugin supports. Such as web, plugin, etc
    def profiles = ['web']

}
