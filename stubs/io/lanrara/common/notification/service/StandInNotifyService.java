package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.dto.MessageDTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * STAND-IN for the e-mail/SMS gateway, an outside server that is not part of this module. It sends
 * nothing: it keeps each message it is given and logs it.
 */
@Service("rcmNotifyService")
public class StandInNotifyService implements NotifyService {
    private static final Logger log = LoggerFactory.getLogger(StandInNotifyService.class);

    protected final List<MessageDTO> messages = new CopyOnWriteArrayList<>();

    @Override
    public void notify(MessageDTO message) {
        messages.add(message);
        log.info("notify {} to {} with template {}", message.getNotificationType(), message.getRecipient(), message.getTemplateAlias());
    }

    public List<MessageDTO> getMessages() {
        return messages;
    }
}
