/*
 * Answers lookups over the Contact and Company domain classes, linking the two through each
 * contact's phone numbers and each company's employees collection. The methods share no state and
 * need no call order, and the class-level Transactional annotation runs each public method in a
 * transaction. Most lookups that find nothing log an error and return null rather than throwing,
 * so callers must null-check. Contact listings come back as maps keyed by the contact id as a
 * string, so list, favorites and single-contact results share one shape.
 */
package switchboard.cloud

import grails.gorm.transactions.Transactional
import groovy.util.logging.Slf4j

@Slf4j
@Transactional
class ContactService implements ContactServiceInterface {

    /**
     * Look up the name of a contact by their phone number.
     *
     * @param String number
     * @return String name
     */
    @Override
    String findNameByNumber(String number) {
        // Only the first contact holding this number is used; if several contacts share it,
        // findAllNamesByNumber returns every name.
        Contact contact = Contact.list().find { Contact contact -> contact.phoneNumbers.contains(number) }
        if (contact) {
            return contact.name
        } else {
            log.error("No contact with phone number '${number}' could be found")
            return null
        }
    }

    /**
     * Look up the name of a company by its ID.
     *
     * @param String companyId
     * @return String name
     */
    @Override
    String findCompanyNameById(String companyId) {
        // toLong parses the whole string, so a non-numeric id such as "12a" throws
        // NumberFormatException instead of reaching the null branch.
        Company company = Company.get(companyId.toLong())
        if (company) {
            return company.name
        } else {
            log.error("No company with ID: '${companyId}' could be found")
            return null
        }
    }

    /**
     * Look up all company IDs for which a particular contact is an employee,
     * given their phone number.
     *
     * @param String number
     * @return List<String> ids
     */
    @Override
    List<String> findAllCustIdsByNumber(String number) {
        Contact contact = Contact.list().find { Contact contact -> contact.phoneNumbers.contains(number) }
        if (contact) {
            // Every company whose employees include this contact is matched, so one person working
            // at two companies yields two ids.
            def companies = Company.list().findAll { Company company -> company.employees.contains(contact) }
            if (companies) {
                List ids = []
                companies.each {
                    // Ids are stringified to match the declared List<String>, e.g. id 7 becomes
                    // "7".
                    ids.add(it.id.toString())
                }
                return ids
            } else {
                log.error("No company has an employee with phone number '${number}', though the contact does exist independently")
                return null
            }
        } else {
            log.error("No contact with phone number '${number}' could be found")
            return null
        }
    }

    /**
     * Look up all company IDs for which a particular contact is an employee,
     * given their name.
     *
     * @param String name
     * @return List<String> ids
     */
    @Override
    List<String> findAllCustIdsByName(String name) {
        Contact contact = Contact.findByName(name)
        def companies = Company.list().findAll { Company company -> company.employees.contains(contact) }
        if (companies) {
            List ids = []
            companies.each {
                ids.add(it.id.toString())
            }
            return ids
        } else {
            log.error("No companies have an employee with name '${name}'")
            return null
        }
    }

    /**
     * Look up the names of all contacts by their phone number.
     *
     * @param String number
     * @return List<String> names
     */
    @Override
    List<String> findAllNamesByNumber(String number) {
        // Unlike findNameByNumber, this matches every contact with the number, not just the first.
        Collection contacts = Contact.list().findAll { Contact contact -> contact.phoneNumbers.contains(number) }
        if (contacts) {
            // Groovy's spread on a collection gathers each contact's name into a list, e.g. two
            // matches give ["Ann", "Bob"].
            return contacts.name
        } else {
            log.error("No contacts with phone number '${number}' could be found")
            return null
        }
    }

    /**
     * Look up all numbers for a contact.
     *
     * @param String name
     * @return Set<String> numbers
     */
    @Override
    Set<String> findAllNumbersByName(String name) {
        Contact contact = Contact.findByName(name)
        if (contact) {
            // The contact's own phoneNumbers set is returned as is, not a copy built here.
            return contact.phoneNumbers
        } else {
            log.error("No contact with name '${name}' could be found")
            return null
        }
    }

    /**
     * Look up all numbers for a company by their ID.
     *
     * @param String companyId
     * @return Set<String> numbers
     */
    @Override
    Set<String> findAllNumbersByCompanyId(String companyId) {
        // As in findCompanyNameById, a non-numeric id throws rather than returning null.
        Company company = Company.get(companyId.toLong())
        if (company) {
            Set employees = company.employees
            // Collecting into a Set drops numbers shared by several employees; a found company
            // with no employees gives an empty set, not null.
            Set<String> numbers = []
            employees.each { Contact employee ->
                numbers.addAll(employee.phoneNumbers)
            }
            return numbers
        } else {
            log.error("No company with ID '${companyId}' could be found")
            return null
        }
    }

    /**
     * Look up a company's ID by the phone number of one of its employees.
     *
     * @param String number
     * @return String companyId
     */
    @Override
    String findCompanyIdByNumber(String number) {
        Contact contact = Contact.list().find { Contact contact -> contact.phoneNumbers.contains(number) }
        if (contact) {
            // Takes the first company employing the contact; a contact at several companies gets
            // only one id here, unlike findAllCustIdsByNumber.
            Company company = Company.list().find { Company company -> company.employees.contains(contact) }
            if (company) {
                return company.id.toString()
            } else {
                log.error("No company has an employee with phone number '${number}', though the contact does exist independently")
                return null
            }
        } else {
            log.error("No contact with phone number '${number}' could be found")
            return null
        }
    }

    /**
     * List all of the saved phone numbers.
     *
     * @param def max
     * @return Map<String, Contact>
     */
    @Override
    Map<String, Contact> list(def max) {
        Map results = [:]
        def contacts = null
        // Any Groovy-false max (null, 0 or an empty string) lists every contact, so max 0 means no
        // limit rather than none.
        if (max) {
            contacts = Contact.list(max: max)
        } else {
            contacts = Contact.list()
        }
        // The map literal is a LinkedHashMap, so entries keep the order the list query returned
        // them in.
        contacts.each { Contact contact ->
            results.put(contact.id.toString(), contact)
        }
        return results
    }

    /**
     * Find all information for the user's saved favorite phone number IDs.
     *
     * @param Set<String> favorites
     * @return Map<String, Contact>
     */
    @Override
    Map<String, Contact> findUserFavorites(Set favorites) {
        Map userFavorites = [:]
        favorites.each { def favorite ->
            Contact contact = Contact.get(Long.parseLong(favorite.toString()))
            // Contact.get yields null for an unknown id, and that null is stored rather than
            // skipped, so the map can hold null values.
            userFavorites.put(favorite.toString(), contact)
        }
        return userFavorites
    }

    /**
     * Find all information for a saved phone number by its ID.
     *
     * @param String contactId
     * @return Map<String, Contact>
     */
    @Override
    Map<String, Contact> findByContactId(String contactId) {
        Contact contact = Contact.get(contactId.toLong())
        if (contact) {
            Map results = [:]
            // Keyed by the stored id's string form, the same key list() would use for this
            // contact.
            results.put(contact.id.toString(), contact)
            return results
        } else {
            log.error("No contact with id '${contactId}' could be found")
            return null
        }
    }

}
