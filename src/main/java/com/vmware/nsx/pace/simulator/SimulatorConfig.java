package com.vmware.nsx.pace.simulator;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.client.RestTemplate;

/**
 * Spring configuration of the client: scans this package and reads simulator.properties, where a
 * system property of the same name overrides a value.
 */
@Getter
@Configuration
@ComponentScan
@PropertySource("classpath:simulator.properties")
public class SimulatorConfig {

    /**
     * Base URL with no trailing slash. SimulatorService appends paths that already start with "/".
     */
    @Value("${simulator.url}")
    private String url;

    @Value("${simulator.vm-name-prefix}")
    private String vmNamePrefix;

    @Value("${simulator.physical-server-name-prefix}")
    private String physicalServerNamePrefix;

    @Value("${simulator.group-name-prefix}")
    private String groupNamePrefix;

    /**
     * The single RestTemplate every request uses. Tests bind their mock server to this bean, so
     * any call made outside it escapes the mock.
     */
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
