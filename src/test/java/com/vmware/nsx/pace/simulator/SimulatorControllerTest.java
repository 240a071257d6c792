/*
 * Exercises SimulatorController against a MockRestServiceServer bound to the context's
 * RestTemplate, so no real server is needed. Each test registers the requests it expects, with
 * JSON-path checks on the body, calls the controller, then calls verify to confirm every expected
 * request was sent. The cases cover generated, hand-built and read-back configs, bad specs refused
 * before sending, and planned and simple flow posts.
 */
package com.vmware.nsx.pace.simulator;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.vmware.nsx.pace.simulator.plan.controller.Field;
import com.vmware.nsx.pace.simulator.plan.controller.FlowDescriptor;
import com.vmware.nsx.pace.simulator.plan.controller.FlowSpecification;
import com.vmware.nsx.pace.simulator.plan.service.ValueSelectorType;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

class SimulatorControllerTest {

    /**
     * Must equal simulator.url as resolved from simulator.properties or a system property, because
     * SimulatorService builds every request URL from that value.
     */
    private static final String URL = "http://localhost:8089";

    /**
     * JUnit makes a new test instance for each test by default, so each test gets its own context
     * and mock server.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SimulatorConfig.class);
    /**
     * Binding swaps the request factory of the one RestTemplate bean, so requests made through it
     * reach the mock; expectations must be registered before the controller call.
     */
    private final MockRestServiceServer server = MockRestServiceServer.bindTo(context.getBean(RestTemplate.class)).build();
    private final SimulatorController controller = context.getBean(SimulatorController.class);

    @Test
    void postsGeneratedConfig() {
        // VMs take the first addresses, servers the next
        server.expect(requestTo(URL + "/datacenter-config"))
                .andExpect(jsonPath("$.vms[*].ipAddress", contains("10.0.0.1", "10.0.0.2", "10.0.0.3")))
                .andExpect(jsonPath("$.physicalServers[*].ipAddress", contains("10.0.0.4", "10.0.0.5")))
                .andExpect(jsonPath("$.groups[*].id", contains("grp-1", "grp-2")))
                .andExpect(jsonPath("$.rules[*].action", contains("block", "allow")))
                .andExpect(jsonPath("$.numFlows").value(9)).andRespond(withSuccess());

        DatacenterConfig config = controller.postDataCenterConfig(new BasicSpec("10.0.0.0/29", 3, 2, 2, 9));

        server.verify();
        // every VM and server sits in exactly one group
        assertEquals(Stream.concat(config.getVms().stream().map(VirtualMachine::getMpUUID),
                config.getPhysicalServers().stream().map(PhysicalServer::getMpUUID)).map(Object::toString).sorted().toList(),
                config.getGroups().stream().flatMap(g -> g.getComputeIds().stream()).sorted().toList());
    }

    @Test
    void refusesBadSpecsBeforePosting() {
        // Expected to be refused even though the /28's 14 hosts cover both VMs; the spec asks for
        // three groups with only two VMs and no servers.
        assertThrows(IllegalArgumentException.class, () -> controller.postDataCenterConfig(new BasicSpec("10.0.0.0/28", 2, 0, 3, 1)));
        // a /29 has 6 hosts: enough for 4 VMs, not for 4 VMs and 3 servers
        assertEquals("Insufficient ip addresses available", assertThrows(IllegalArgumentException.class,
                () -> controller.postDataCenterConfig(new BasicSpec("10.0.0.0/29", 4, 3, 1, 1))).getMessage());
        // No expectation is registered here, so a request sent for either bad spec would fail the
        // test.
        server.verify();
    }

    @Test
    void postsHandBuiltConfig() {
        // Only numFlows is set on the hand-built config, and only it is checked.
        server.expect(requestTo(URL + "/datacenter-config")).andExpect(jsonPath("$.numFlows").value(4)).andRespond(withSuccess());
        DatacenterConfig config = DatacenterConfig.builder().numFlows(4).build();

        // The controller is expected to post a hand-built config as is and return the very same
        // instance, not a copy.
        assertSame(config, controller.postDataCenterConfig(config));
        server.verify();
    }

    @Test
    void readsConfigForCidr() {
        // The CIDR's slash stays unencoded in the query, and the response fills only some fields,
        // so the rest deserialize as null.
        server.expect(requestTo(URL + "/datacenter-config?cidr=10.0.0.0/28")).andRespond(withSuccess(
                "{\"vms\":[{\"ipAddress\":\"10.0.0.1\"}],\"groups\":[{\"computeIds\":[\"a\"]}]}", MediaType.APPLICATION_JSON));

        DatacenterConfig config = controller.getIntelligenceDataCenterConfig("10.0.0.0/28");

        assertEquals("10.0.0.1", config.getVms().get(0).getIpAddress());
        assertEquals(List.of("a"), config.getGroups().get(0).getComputeIds());
        // Null and empty CIDRs must be refused without a request, since only one request is
        // expected.
        assertThrows(IllegalArgumentException.class, () -> controller.getIntelligenceDataCenterConfig(null));
        assertThrows(IllegalArgumentException.class, () -> controller.getIntelligenceDataCenterConfig(""));
        server.verify();
    }

    @Test
    void postsPlannedFlows() {
        // each field gets its own selector holding its own values
        server.expect(requestTo(URL + "/flows?generator=PlanBasedFlowGenerator"))
                .andExpect(jsonPath("$.flowPlans[0].numberOfFlows").value(5))
                .andExpect(jsonPath("$.flowPlans[0].fieldPlans[*].name", contains("port", "protocol")))
                .andExpect(jsonPath("$.flowPlans[0].fieldPlans[0].selector.possibleElements", contains(22, 80)))
                .andExpect(jsonPath("$.flowPlans[0].fieldPlans[1].selector.possibleElements", contains("tcp")))
                .andRespond(withSuccess());

        // Each FieldValue lambda ignores its metadata and returns fixed values; the five flows and
        // the field order carry over to the posted plan.
        controller.postFlows(new DatacenterConfig(), new FlowSpecification(List.of(new FlowDescriptor(5, List.of(
                new Field("port", null, ValueSelectorType.RANDOM, null, metadata -> List.of(22, 80)),
                new Field("protocol", null, ValueSelectorType.RANDOM, null, metadata -> List.of("tcp")))))));
        server.verify();
    }

    @Test
    void postsSimpleFlowsAndWrapsFailures() {
        // Posting with a count sends the given config through the simple generator with numFlows
        // set to that count.
        server.expect(requestTo(URL + "/flows?generator=SimpleFlowGenerator")).andExpect(jsonPath("$.numFlows").value(7))
                .andRespond(withSuccess());
        // The second call gets a 500, which RestTemplate's default error handler raises as
        // HttpServerErrorException.
        server.expect(requestTo(URL + "/flows?generator=SimpleFlowGenerator")).andRespond(withServerError());

        controller.postFlows(new DatacenterConfig(), 7);
        // The test expects the controller to wrap that exception in ControllerException and keep
        // it as the cause.
        ControllerException e = assertThrows(ControllerException.class, () -> controller.postFlows(new DatacenterConfig(), 7));
        assertInstanceOf(HttpServerErrorException.class, e.getCause());
        server.verify();
    }
}
