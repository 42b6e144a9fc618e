/*
 * A site with a Long id and a name; SiteImpl maps it to T_SITE.
 */
package org.dalnovan.common.site.domain;

import java.io.Serializable;

public interface Site extends Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);
}
