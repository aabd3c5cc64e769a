/*
 * Boots the application once and checks the Contact domain class: what it derives from a saved
 * contact's name, email, phone numbers and companies, and how its email constraint rejects bad
 * input. The first test writes in one transaction and reads back in a fresh session, so its
 * assertions see state loaded from the database. The second test only validates and never stores a
 * valid contact.
 */
package switchboard.cloud

import calrovex.Application
import grails.boot.GrailsApp
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.springframework.context.ConfigurableApplicationContext

class ContactTest {

    static ConfigurableApplicationContext context

    @BeforeClass
    static void start() {
        context = GrailsApp.run(Application, ['--server.port=0'] as String[])
    }

    @AfterClass
    static void stop() {
        context.close()
    }

    @Test
    void savesAndReadsBackWithDerivedProperties() {
        // withTransaction returns the closure's value, so the id Ann got when Acme was saved
        // leaves the transaction.
        Long annId = Contact.withTransaction {
            Contact ann = new Contact(name: 'Ann Lee Smith', email: 'ann@example.com')
            ann.addToPhoneNumbers('+1 (555) 123-4567')
            ann.addToPhoneNumbers('020 7946')
            Contact cher = new Contact(name: 'Cher', email: 'cher@example.com').addToPhoneNumbers('5550001')
            new Company(name: 'Acme').addToEmployees(ann).addToEmployees(cher).save(failOnError: true)
            new Company(name: 'Globex').addToEmployees(ann).save(failOnError: true)
            new Company(name: 'Initech').addToEmployees(cher).save(failOnError: true)
            ann.id
        }
        // A new session makes Contact.get load from the database rather than reuse an instance
        // already held in a session.
        Contact.withNewSession {
            Contact.withTransaction {
                Contact ann = Contact.get(annId)
                assert ann.fullName == 'Ann Lee Smith'
                assert ann.firstName == 'Ann'
                // Everything after the first word becomes the last name; a one-word name leaves it
                // empty, as Cher shows.
                assert ann.lastName == 'Lee Smith'
                assert ann.contactId == annId.toString()
                assert ann.phoneNumbers == ['+1 (555) 123-4567', '020 7946'] as Set
                // Expected tokens: each number reduced to digits (15551234567, 0207946), the
                // 11-digit one also without its leading 1 (5551234567), then the name words and
                // the email, joined by spaces.
                assert ann.tokens.split(' ') as Set == ['0207946', '5551234567', '15551234567', 'Ann', 'Lee', 'Smith', 'ann@example.com'] as Set
                assert ann.tokens.endsWith(' Ann Lee Smith ann@example.com')
                // The shortened form of the number comes before the full one.
                assert ann.tokens.indexOf('5551234567 ') < ann.tokens.indexOf('15551234567')
                // companies holds the company names, not the Company objects.
                assert ann.companies == ['Acme', 'Globex'] as Set
                Contact cher = Contact.findByName('Cher')
                assert cher.lastName == ''
                assert cher.companies == ['Acme', 'Initech'] as Set
            }
        }
    }

    @Test
    void emailConstraintRejectsMalformedEmail() {
        Contact.withTransaction {
            Contact contact = new Contact(name: 'Bad Mail', email: 'not-an-email').addToPhoneNumbers('5559999')
            // validate reports the bad email as a field error, and save then returns a falsy
            // result instead of throwing.
            assert !contact.validate()
            assert contact.errors.getFieldError('email')
            assert !contact.save()
            // Changing only the email makes validation pass, so the email is the only failing
            // field here.
            contact.email = 'bad@example.com'
            assert contact.validate()
        }
    }
}
