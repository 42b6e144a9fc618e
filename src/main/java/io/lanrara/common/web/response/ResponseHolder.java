package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

/**
 * A response that carries an error.
 */
public interface ResponseHolder {

    ErrorDTO getError();
}
