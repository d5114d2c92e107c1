package app.common;

/**
 * Options a ServiceConnector is created with; it stores them and reads none.
 */
public interface ServiceOptions {
}
