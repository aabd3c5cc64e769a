/*
 * Domain record for a contact with a name, email and phone numbers, which derives name parts, a
 * search token string and the set of companies listing it as an employee. Jackson skips the
 * persistence bookkeeping properties named below.
 */
package switchboard.cloud

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import grails.gorm.annotation.Entity

@Entity
@JsonIgnoreProperties(['dirtyPropertyNames', 'errors', 'dirty', 'attached', 'version', 'properties', 'metaClass',
        'tenantId', 'dbo'])
class Contact implements ContactInterface{
    String name
    String email
    static hasMany = [phoneNumbers: String]
    static constraints = {
        email email: true
    }

    String getFullName(){
        name
    }

    String getFirstName(){
        name.split(' ')[0]
    }

    String getLastName(){
        // Everything after the first space, so "Ann Lee Smith" gives "Lee Smith" and a one-word
        // name gives "".
        List nameParts = name.split(' ')
        nameParts.subList(1, nameParts.size()).join(' ')
    }

    String getContactId(){
        id.toString()
    }

    /**
     * Each number is reduced to digits, so "+1 (555) 123-4567" adds "5551234567 15551234567 ",
     * then name and email follow.
     */
    String getTokens(){
        String tokens = ''
        phoneNumbers.each{ String number ->
            String cleanNumber = number.replaceAll("[^0-9]", "")
            // add the short dial number (no international code)
            if(cleanNumber.length() == 11 && cleanNumber.startsWith('1')){
                tokens += "${cleanNumber.substring(1)} "
            }
            // now add the actual number
            tokens += "${cleanNumber} "
        }

        // get the name, then a space before the email
        tokens += "${name} "

        // add the email
        tokens += email

        tokens
    }

    Set<String> getCompanies(){
        Set companyNames = []
        // Matches companies whose employees collection contains this contact.
        def companies = Company.list().findAll{ Company company -> company.employees.contains(this) }
        companyNames.addAll(companies.name)
        companyNames
    }

    String toString(){
        "switchboard.cloud.Contact : ${id ? id : '(unsaved)'}"
    }

}
