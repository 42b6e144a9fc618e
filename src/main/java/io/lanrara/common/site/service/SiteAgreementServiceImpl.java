package io.lanrara.common.site.service;

import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The site agreements come from the settings: their aliases, and which of them are required.
 */
@Service("rcmSiteAgreementService")
public class SiteAgreementServiceImpl implements SiteAgreementService {

    /**
     * An empty or missing setting binds to an empty list through the conversion service, so the
     * loop below then adds nothing.
     */
    @Value("${platform.config.site.agreement.aliases:}")
    protected List<String> aliases;

    @Value("${platform.config.site.agreement.required:}")
    protected List<String> required;

    @Override
    public SiteAgreementDTO getSiteAgreementValues() {
        SiteAgreementDTO dto = new SiteAgreementDTO();
        // Example: with aliases "terms,privacy,marketing" and required "terms,privacy", the map
        // holds those three aliases in that order and marks marketing as not required. A required
        // alias that is missing from aliases adds nothing.
        for (String alias : aliases) {
            dto.getAgreements().put(alias, new SiteAgreementContentDTO(alias, required.contains(alias)));
        }
        return dto;
    }
}
