/*
 * Generates or accepts a datacenter config and posts it through SimulatorService, fetches a config
 * by CIDR, and posts flows either planned from a flow specification or from a plain count. Each
 * flow post first sets fields on the caller's config object and then hands it to the service with
 * a generator name. Failures during planning or posting are wrapped in ControllerException.
 */
package com.vmware.nsx.pace.simulator;

import com.vmware.nsx.pace.simulator.assembler.SimulatorAssembler;
import com.vmware.nsx.pace.simulator.plan.controller.FlowSpecification;
import com.vmware.nsx.pace.simulator.plan.controller.GlobalSpecMetadata;

import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;

@Controller
public class SimulatorController {

    private static final Logger log = LoggerFactory.getLogger(SimulatorController.class);

    @Autowired
    private SimulatorAssembler assembler;

    @Autowired
    private SimulatorService service;

    /**
     * Generates a configuration from the basic spec, posts it and returns it
     * 
     * @param spec
     */
    public DatacenterConfig postDataCenterConfig(BasicSpec spec) {
        // The generated config goes through the other overload, so both paths post the same way
        // and return the exact object that was posted.
        DatacenterConfig config = assembler.generateDatacenterConfig(spec);
        return postDataCenterConfig(config);
    }

    /**
     * custom configuration
     * 
     * @param config
     */
    public DatacenterConfig postDataCenterConfig(DatacenterConfig config) {
        service.postDatacenterConfig(config);
        return config;
    }

    /**
     * Returns the generated Datacenter configuration for the given CIDR
     * 
     * @param cidrNotation
     */
    public DatacenterConfig getIntelligenceDataCenterConfig(String cidrNotation) {
        // hasLength rejects null and "", but a blank string such as " " passes through to the
        // service.
        Assert.hasLength(cidrNotation, "CIDR Notation cannot be empty");
        return service.getDataCenterConfig(cidrNotation);
    }

    /**
     * Posts flows, planned from the spec object when one is passed
     */
    public void postFlows(DatacenterConfig datacenterConfig, FlowSpecification flowSpecification) {
        // The assertion sits outside the try, so a null config raises IllegalArgumentException
        // directly instead of being wrapped in ControllerException.
        Assert.notNull(datacenterConfig, "DataCenter config file location cannot be empty");

        try {
            if (flowSpecification != null) {
                // A single run time is taken per call and shared by every descriptor. With a null
                // specification, any flow plans already on the config are posted unchanged.
                datacenterConfig.setFlowPlans(assembler.fromFlowSpecification(flowSpecification,
                        GlobalSpecMetadata.builder().globalSimulatorRunTimeInEpochSecond(Instant.now().getEpochSecond()).build()));
            }
            // The second argument names the generator, and the count-based overload passes
            // "SimpleFlowGenerator" instead.
            service.postFlows(datacenterConfig, "PlanBasedFlowGenerator");
        } catch (Exception e) {
            throw new ControllerException("Failed to post flows", e);
        }
        // This line is reached only when nothing above threw.
        log.debug("Successfully posted flows for this configuration");
    }

    /**
     * Posts the flows from the number of flows provided
     */
    public void postFlows(DatacenterConfig datacenterConfig, Integer numberOfFlows) {
        Assert.notNull(datacenterConfig, "DataCenter config file location cannot be empty");

        try {
            // The count is stored as given, including null, and it overwrites any value already
            // set on the config.
            datacenterConfig.setNumFlows(numberOfFlows);
            service.postFlows(datacenterConfig, "SimpleFlowGenerator");
        } catch (Exception e) {
            throw new ControllerException("Failed to post flows", e);
        }
        log.debug("Successfully posted flows for this configuration");
    }
}
