// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.rest.data;

public class TemplateResponse {

    /** The template, Base64-encoded. */
    public String template;
}
