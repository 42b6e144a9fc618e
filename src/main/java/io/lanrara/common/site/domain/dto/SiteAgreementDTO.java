package io.lanrara.common.site.domain.dto;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/**
 * The site's agreements by alias, in the order the settings list them.
 */
@Getter
public class SiteAgreementDTO implements Serializable {

    protected final Map<String, SiteAgreementContentDTO> agreements = new LinkedHashMap<>();
}
