/*
 * Copies a site's id and name into a serializable object. The no-argument constructor, like a null
 * site, leaves both fields null.
 */
package io.lanrara.common.site.domain.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.dalnovan.common.site.domain.Site;

@Getter
@ToString
@NoArgsConstructor
public class SiteDTO implements Serializable {

    protected Long siteId;
    protected String name;

    /**
     * A null site leaves both fields null.
     */
    public SiteDTO(Site site) {
        if (site != null) {
            this.siteId = site.getId();
            this.name = site.getName();
        }
    }
}
