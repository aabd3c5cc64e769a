/*
 * GORM entity for a named company with a one-to-many collection of Contact employees, serialized
 * to JSON without persistence bookkeeping fields.
 */
package switchboard.cloud

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import grails.gorm.annotation.Entity

@Entity
@JsonIgnoreProperties(['dirtyPropertyNames','errors','dirty','attached','version','properties'
	                   ,'metaClass','tenantId','dbo'])
class Company {

	String name

	static hasMany = [
		employees: Contact
	]

    static constraints = {
    }

	static transients = [
	]
	
	/**
	 * Groovy truth prints '(unsaved)' while id is still null, before the first save.
	 */
	@Override
	public String toString() {
		"switchboard.cloud.Company : ${id ? id : '(unsaved)'}"
	}
}
