/* Stand-in for AgentWeb's PreAgentWeb (not served by any registry): ready() puts the WebView into its
 * parent, go(url) loads the URL and hands back the AgentWeb. */
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        agentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
