/*
 * Failure kinds of an AI request. Adding a constant anywhere but the end shifts the ordinals that
 * callers rely on.
 */
package model;

/**
 * Why an AI request failed. Callers switch on the ordinal, so the order is fixed: 0 anything
 * else (a connection error dialog), 1 an image that is corrupted or in an unsupported format,
 * 2 a prompt that is not safe (HTTP 460), 3 an image that is not safe (HTTP 461).
 */
public enum AIFillErrorType {
    UNKNOWN_ERROR,
    INVALID_IMAGE,
    NON_SAFE_PROMPT,
    NON_SAFE_IMAGE
}
