/*
 * Lookup contract for contacts. It maps names, customer ids, company ids and phone numbers to one
 * another, and returns maps of Contact for listings, favorites and id lookups.
 */
package switchboard.cloud

interface ContactServiceInterface {

    String findNameByNumber(String phoneNumber)

    String findCompanyNameById(String custId)

    List<String> findAllCustIdsByNumber(String phoneNumber)

    List<String> findAllCustIdsByName(String customerName)

    List<String> findAllNamesByNumber(String phoneNumber)

    /**
     * Sets are returned here, so duplicate numbers collapse.
     */
    Set<String> findAllNumbersByName(String customerName)

    Set<String> findAllNumbersByCompanyId(String companyId)

    String findCompanyIdByNumber(String phoneNumber)

    Map<String, Contact> list(params)

    Map<String, Contact> findUserFavorites(Set favorites)

    Map<String, Contact> findByContactId(String phoneNumber)

}
