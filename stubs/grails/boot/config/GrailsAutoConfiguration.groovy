/*
 * Stand-in for the Grails framework's GrailsAutoConfiguration, which the registry does not serve.
 * It sets up the served GORM for Hibernate over the entities under packageNames() and carries out
 * the host's conventions for the classes there: each *Service becomes a singleton bean by property
 * name, each *BootStrap runs init once the application has started and destroy when it closes,
 * and each *GrailsPlugin descriptor is created and logged.
 */
package grails.boot.config

import grails.gorm.annotation.Entity
import groovy.util.logging.Slf4j
import org.grails.orm.hibernate.HibernateDatastore
import org.springframework.beans.BeansException
import org.springframework.beans.factory.config.AutowireCapableBeanFactory
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory
import org.springframework.beans.factory.support.BeanDefinitionRegistry
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor
import org.springframework.beans.factory.support.RootBeanDefinition
import org.springframework.boot.context.event.ApplicationReadyEvent
import org.springframework.context.ApplicationContext
import org.springframework.context.ApplicationContextAware
import org.springframework.context.ApplicationEvent
import org.springframework.context.ApplicationListener
import org.springframework.context.EnvironmentAware
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider
import org.springframework.context.event.ContextClosedEvent
import org.springframework.core.env.Environment
import org.springframework.core.type.filter.AnnotationTypeFilter
import org.springframework.core.type.filter.RegexPatternTypeFilter
import org.springframework.core.type.filter.TypeFilter
import org.springframework.transaction.PlatformTransactionManager
import org.springframework.util.ClassUtils

import java.beans.Introspector

@Slf4j
abstract class GrailsAutoConfiguration implements BeanDefinitionRegistryPostProcessor, EnvironmentAware,
        ApplicationContextAware, ApplicationListener<ApplicationEvent> {

    Environment environment
    ApplicationContext applicationContext
    protected List bootStraps = []

    /**
     * Abstract in this stub, so every subclass must name its packages; the Grails class supplies a
     * default that includes the package of the application class.
     */
    abstract Collection<String> packageNames()

    @Bean(destroyMethod = 'close')
    HibernateDatastore hibernateDatastore() {
        new HibernateDatastore(environment, classesMatching(new AnnotationTypeFilter(Entity)) as Class[])
    }

    @Bean
    PlatformTransactionManager transactionManager(HibernateDatastore hibernateDatastore) {
        hibernateDatastore.transactionManager
    }

    @Override
    void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        classesMatching(new RegexPatternTypeFilter(~/.*Service/)).each { Class service ->
            RootBeanDefinition definition = new RootBeanDefinition(service)
            definition.autowireMode = AutowireCapableBeanFactory.AUTOWIRE_BY_NAME
            registry.registerBeanDefinition(Introspector.decapitalize(service.simpleName), definition)
        }
        classesMatching(new RegexPatternTypeFilter(~/.*GrailsPlugin/)).each { Class descriptor ->
            def plugin = descriptor.newInstance()
            String name = Introspector.decapitalize(descriptor.simpleName - 'GrailsPlugin')
            log.info("Loaded plugin [${name}] version [${plugin.@version}]: ${plugin.title}")
        }
    }

    @Override
    void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    @Override
    void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof ApplicationReadyEvent) {
            AutowireCapableBeanFactory beanFactory = applicationContext.autowireCapableBeanFactory
            classesMatching(new RegexPatternTypeFilter(~/.*BootStrap/)).each { Class bootStrap ->
                def instance = beanFactory.createBean(bootStrap, AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false)
                instance.init.call(applicationContext.servletContext)
                bootStraps << instance
                log.info("Ran init of ${bootStrap.name}")
            }
        } else if (event instanceof ContextClosedEvent) {
            bootStraps.each { bootStrap ->
                bootStrap.destroy.call()
                log.info("Ran destroy of ${bootStrap.getClass().name}")
            }
            bootStraps.clear()
        }
    }

    private List<Class> classesMatching(TypeFilter filter) {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false)
        scanner.addIncludeFilter(filter)
        packageNames().collectMany { String packageName ->
            scanner.findCandidateComponents(packageName).collect { ClassUtils.forName(it.beanClassName, getClass().classLoader) }
        }
    }
}
