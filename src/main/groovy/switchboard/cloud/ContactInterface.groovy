/*
 * Read-only view of a contact: its id, names, tokens, companies and phone numbers.
 */
package switchboard.cloud

interface ContactInterface {

    String getContactId()

    String getFirstName()

    String getLastName()

    String getFullName()

    String getTokens()

    Set<String> getCompanies()

    Set<String> getPhoneNumbers()

}
