/*
 * JPA entity for a request auth, stored in T_REQUEST_AUTH with one column each for the user name,
 * encoded URL and target. The getters and setters only read and write those fields.
 */
package io.lanrara.common.auth.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_REQUEST_AUTH")
public class RequestAuthImpl implements RequestAuth {

    /**
     * IdGeneratorMetadataContributor renames this column REQUEST_AUTH_ID and gives a new row with
     * no id the next value of the RequestAuth sequence.
     */
    @Id
    @IdGenerator(value = "RequestAuth", columnName = "REQUEST_AUTH_ID")
    protected Long id;

    @Column(name = "USER_NAME")
    protected String userName;

    @Column(name = "ENCODED_URL")
    protected String encodedUrl;

    @Column(name = "TARGET")
    protected String target;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getEncodedUrl() {
        return encodedUrl;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Override
    public void setEncodedUrl(final String encodedUrl) {
        this.encodedUrl = encodedUrl;
    }

    @Override
    public void setTarget(final String target) {
        this.target = target;
    }
}
