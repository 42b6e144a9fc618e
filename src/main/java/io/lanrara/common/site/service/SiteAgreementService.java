/*
 * Gives the site's agreements, keyed by alias, as the settings define them.
 */
package io.lanrara.common.site.service;

import io.lanrara.common.site.domain.dto.SiteAgreementDTO;

public interface SiteAgreementService {

    SiteAgreementDTO getSiteAgreementValues();
}
