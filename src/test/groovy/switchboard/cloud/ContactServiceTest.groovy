/*
 * Boots the application once for the class, seeds three contacts and three companies in one
 * transaction, and checks each lookup of the contactService bean against that fixture. The asserts
 * pin down one shared pattern: a miss returns null rather than an empty result, while a company
 * that exists but has no employees yields an empty set. The fixture ids are kept as strings in
 * static fields so every test method can compare against them, and the context is closed after the
 * last test.
 */
package switchboard.cloud

import calrovex.Application
import grails.boot.GrailsApp
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.springframework.context.ConfigurableApplicationContext

class ContactServiceTest {

    static ConfigurableApplicationContext context
    static ContactServiceInterface contactService
    /**
     * Held as strings because the service takes and returns ids in that form, as the equality
     * checks below rely on.
     */
    static String acmeId, globexId, initechId, annId

    @BeforeClass
    static void start() {
        context = GrailsApp.run(Application, ['--server.port=0'] as String[])
        contactService = context.getBean('contactService', ContactServiceInterface)
        // Ann works at Acme and Globex, Bob only at Acme, Carl at none, Bob and Carl share
        // 5554440000, and Initech has no staff. Ann and Bob are never saved directly, so they get
        // their ids when a company that holds them is saved.
        Contact.withTransaction {
            Contact ann = new Contact(name: 'Ann Lee', email: 'ann@example.com')
                    .addToPhoneNumbers('5551110000').addToPhoneNumbers('+1 555 222 0000')
            Contact bob = new Contact(name: 'Bob', email: 'bob@example.com')
                    .addToPhoneNumbers('5553330000').addToPhoneNumbers('5554440000')
            new Contact(name: 'Carl', email: 'carl@example.com')
                    .addToPhoneNumbers('5554440000').addToPhoneNumbers('5556660000').save(failOnError: true)
            acmeId = new Company(name: 'Acme').addToEmployees(ann).addToEmployees(bob).save(failOnError: true).id
            globexId = new Company(name: 'Globex').addToEmployees(ann).save(failOnError: true).id
            initechId = new Company(name: 'Initech').save(failOnError: true).id
            annId = ann.id
        }
    }

    @AfterClass
    static void stop() {
        context.close()
    }

    @Test
    void findsByNumber() {
        // The number is matched exactly as stored, spaces and plus sign included.
        assert contactService.findNameByNumber('+1 555 222 0000') == 'Ann Lee'
        assert contactService.findNameByNumber('000') == null
        // Two contacts share this number, so both names come back; the Set ignores their order.
        assert contactService.findAllNamesByNumber('5554440000') as Set == ['Bob', 'Carl'] as Set
        assert contactService.findAllNamesByNumber('000') == null
        assert contactService.findAllCustIdsByNumber('5551110000') as Set == [acmeId, globexId] as Set
        // This number belongs only to Carl, who has no company, so there are no customer ids and
        // the result is null rather than empty.
        assert contactService.findAllCustIdsByNumber('5556660000') == null
        assert contactService.findAllCustIdsByNumber('000') == null
        assert contactService.findCompanyIdByNumber('5553330000') == acmeId
        assert contactService.findCompanyIdByNumber('5556660000') == null
        assert contactService.findCompanyIdByNumber('000') == null
    }

    @Test
    void findsByName() {
        assert contactService.findAllCustIdsByName('Ann Lee') as Set == [acmeId, globexId] as Set
        // Carl exists but has no company, which gives null just as an unknown name does.
        assert contactService.findAllCustIdsByName('Carl') == null
        assert contactService.findAllCustIdsByName('Nobody') == null
        // The contact's own lazy set comes back, so it is read in a session, as a Grails request has.
        Contact.withNewSession {
            assert contactService.findAllNumbersByName('Bob') == ['5553330000', '5554440000'] as Set
        }
        assert contactService.findAllNumbersByName('Nobody') == null
    }

    @Test
    void findsByCompanyId() {
        assert contactService.findCompanyNameById(globexId) == 'Globex'
        assert contactService.findCompanyNameById('999') == null
        assert contactService.findAllNumbersByCompanyId(acmeId) ==
                ['5551110000', '+1 555 222 0000', '5553330000', '5554440000'] as Set
        // Initech exists but has no employees, so the result is an empty set, unlike the null for
        // an unknown id.
        assert contactService.findAllNumbersByCompanyId(initechId) == [] as Set
        assert contactService.findAllNumbersByCompanyId('999') == null
    }

    @Test
    void listsFavoritesAndFindsById() {
        assert contactService.list(2).size() == 2
        // A null limit and a limit of 0 give the same contacts, and 0 returns all three seeded
        // ones.
        assert contactService.list(null).keySet() == contactService.list(0).keySet()
        assert contactService.list(0).size() == 3
        // An id with no contact keeps its key in the result, mapped to null.
        Map favorites = contactService.findUserFavorites([annId, '999'] as Set)
        assert favorites.keySet() == [annId, '999'] as Set
        assert favorites[annId].name == 'Ann Lee' && favorites['999'] == null
        // The result is a map from contact id to contact, here holding one entry.
        assert contactService.findByContactId(annId).collect { id, contact -> [id, contact.name] } == [[annId, 'Ann Lee']]
        assert contactService.findByContactId('999') == null
    }
}
