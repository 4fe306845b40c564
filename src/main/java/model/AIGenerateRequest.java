/*
 * Plain holder of the text-to-image request fields. All are Strings, set directly and null until
 * set.
 */
package model;

import java.io.Serializable;

/**
 * The parameters of one text-to-image request. It travels to the result screen as the
 * "requestData" extra, so it is Serializable.
 */
public final class AIGenerateRequest implements Serializable {

    public String prompt;
    public String negativePrompt;
    public String size;
    public String style;
    public String customStyle;
    public String version;
}
