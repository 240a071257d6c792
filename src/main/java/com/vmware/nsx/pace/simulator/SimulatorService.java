/*
 * Sends the client's three requests to the server: post a datacenter config, read one back by
 * CIDR, and post a config for flow generation by a named generator.
 */
package com.vmware.nsx.pace.simulator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Calls the simulator server at simulator.url over HTTP, with JSON bodies.
 */
@Service
public class SimulatorService {

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private SimulatorConfig config;

    public void postDatacenterConfig(DatacenterConfig datacenterConfig) {
        // The response body is discarded; error statuses throw from RestTemplate.
        restTemplate.postForEntity(config.getUrl() + "/datacenter-config", datacenterConfig, Void.class);
    }

    public DatacenterConfig getDataCenterConfig(String cidrNotation) {
        // The CIDR is filled in as a URI template variable, not concatenated.
        return restTemplate.getForObject(config.getUrl() + "/datacenter-config?cidr={cidr}", DatacenterConfig.class, cidrNotation);
    }

    public void postFlows(DatacenterConfig datacenterConfig, String generatorName) {
        restTemplate.postForEntity(config.getUrl() + "/flows?generator={generator}", datacenterConfig, Void.class, generatorName);
    }
}
