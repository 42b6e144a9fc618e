package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.dto.MessageDTO;

/**
 * Sends a message through the e-mail/SMS gateway.
 */
public interface NotifyService {

    void notify(MessageDTO message);
}
