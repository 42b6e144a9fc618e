package io.lanrara.common.auth.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

/**
 * A request to act for a user, reached through its encoded URL and sent to the target when one
 * is given.
 */
public interface RequestAuth extends EssentialEntity {

    Long getId();

    String getUserName();

    void setUserName(String userName);

    String getEncodedUrl();

    void setEncodedUrl(String encodedUrl);

    String getTarget();

    void setTarget(String target);
}
