package io.lanrara.common.enumeration;

import java.util.ResourceBundle;

/**
 * A type that is stored and passed around as its code.
 */
public interface EnumType {

    String getType();

    /**
     * The text of this type's code in the messages file.
     */
    default String getTranslatedType() {
        return ResourceBundle.getBundle("messages").getString(getType());
    }
}
