package com.selmenix.herowang.ui.activity.livevideo;

/**
 * Declares an empty public class with no fields, constructors or methods.
 */
public class RequestBuilder {
}
