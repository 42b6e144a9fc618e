package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * Marker for the entities of this kind.
 */
public interface EssentialEntity extends Serializable {
}
