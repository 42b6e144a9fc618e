package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A storefront site. Its id is the site discriminator of the rows that belong to it.
 */
@Entity
@Table(name = "T_SITE")
public class SiteImpl implements Site {

    @Id
    @IdGenerator(value = "Site", columnName = "SITE_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }
}
