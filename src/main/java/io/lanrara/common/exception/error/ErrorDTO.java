package io.lanrara.common.exception.error;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * An error to show: its message, and a message a field for binding errors. An empty ErrorDTO
 * means no error.
 */
@Getter
@ToString
@NoArgsConstructor
public class ErrorDTO implements Serializable {

    protected String message;
    protected Map<String, String> fieldErrors = new LinkedHashMap<>();

    public ErrorDTO(String message) {
        this.message = message;
    }

    public ErrorDTO(Throwable e) {
        this(e.getMessage());
    }

    /**
     * The message is the first global error's; each rejected field keeps its first message.
     */
    public ErrorDTO(Errors errors) {
        if (errors.hasGlobalErrors()) {
            this.message = getText(errors.getGlobalError());
        }
        for (FieldError error : errors.getFieldErrors()) {
            fieldErrors.putIfAbsent(error.getField(), getText(error));
        }
        if (message == null && !fieldErrors.isEmpty()) {
            this.message = fieldErrors.values().iterator().next();
        }
    }

    private static String getText(ObjectError error) {
        return error.getDefaultMessage() != null ? error.getDefaultMessage() : error.getCode();
    }

    public boolean isError() {
        return message != null || !fieldErrors.isEmpty();
    }
}
