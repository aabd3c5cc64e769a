/*
 * Stand-in for the Grails framework's development Support, which the registry does not serve: the
 * reloading agent is development tooling, so enableAgentIfNotPresent does nothing.
 */
package grails.dev

class Support {

    static void enableAgentIfNotPresent(Class mainClass) {
    }
}
