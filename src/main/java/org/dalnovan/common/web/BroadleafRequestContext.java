/*
 * Per-thread holder for the current site, a second non-persistent site and the HTTP request.
 */
package org.dalnovan.common.web;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.site.domain.Site;

/**
 * What the host sets for the request this thread serves: the site and the request itself.
 */
public class BroadleafRequestContext {

    /**
     * withInitial gives each thread its own empty context on the first get, so get returns
     * non-null unless null has been stored.
     */
    private static final ThreadLocal<BroadleafRequestContext> CONTEXT = ThreadLocal.withInitial(BroadleafRequestContext::new);

    protected Site site;
    protected Site nonPersistentSite;
    protected HttpServletRequest request;

    public static BroadleafRequestContext getBroadleafRequestContext() {
        return CONTEXT.get();
    }

    /**
     * Replaces this thread's context, and nothing here clears it, so on pooled threads a value
     * stays for later requests until it is replaced.
     */
    public static void setBroadleafRequestContext(BroadleafRequestContext context) {
        CONTEXT.set(context);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(final Site site) {
        this.site = site;
    }

    public Site getNonPersistentSite() {
        return nonPersistentSite;
    }

    public void setNonPersistentSite(final Site nonPersistentSite) {
        this.nonPersistentSite = nonPersistentSite;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(final HttpServletRequest request) {
        this.request = request;
    }
}
