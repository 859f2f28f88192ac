/*
 * Builder base for HTTP requests. It collects a URL, an upload id, a method, a user agent,
 * headers, a retry count and JSON through chained setters that return this. startAuth, startTrack
 * and startUpload each call validate, copy every setting into an Intent through initializeIntent,
 * tag it with the matching service's request type, and pass it to that service's startUp. Because
 * validate runs first, an invalid URL throws before any intent is built.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@SuppressWarnings("javadoc")
abstract class HttpUploadRequest {


    /**
     * Final and set only in the constructor, so the URL cannot be changed after creation; it is
     * checked in validate.
     */
    private final String url;
    private final String uploadId;
    private String method;
    private String customUserAgent;
    @SuppressWarnings("deprecation")
    private final ArrayList<NameValue> headers;
    private int maxRetries;
    private String json;

    /**
     * The defaults are method POST and 0 retries; the user agent and JSON stay null until they are
     * set.
     */
    public HttpUploadRequest(final String uploadId, final String url) {
        this.method = "POST";
        this.url = url;
        this.uploadId = uploadId;
        headers = new ArrayList<NameValue>();
        maxRetries = 0;
    }


    @SuppressWarnings("deprecation")
    public HttpUploadRequest addHeader(final String name, final String value) {
        headers.add(new NameValue(name, value));
        return this;
    }


    protected final String getCustomUserAgent() {
        return customUserAgent;
    }

    @SuppressWarnings("deprecation")
    protected ArrayList<NameValue> getHeaders() {
        return headers;
    }

    public String getJson() {
        return json;
    }

    protected final int getMaxRetries() {
        return maxRetries;
    }

    protected String getMethod() {
        return method;
    }

    protected String getServerUrl() {
        return url;
    }


    protected String getUploadId() {
        return uploadId;
    }


    /**
     * Every start method uses UploadService's action, whichever service receives the intent. The
     * headers travel as a parcelable list, which requires NameValue to be Parcelable.
     */
    @SuppressWarnings("deprecation")
    protected void initializeIntent(final Intent intent) {
        intent.setAction(UploadService.getActionUpload());
        intent.putExtra(AuthService.PARAM_ID, getUploadId());
        intent.putExtra(AuthService.PARAM_URL, getServerUrl());
        intent.putExtra(AuthService.PARAM_METHOD, getMethod());
        intent.putExtra(AuthService.PARAM_CUSTOM_USER_AGENT, getCustomUserAgent());
        intent.putExtra(AuthService.PARAM_MAX_RETRIES, getMaxRetries());
        intent.putExtra(AuthService.ACTION_JSON, getJson());

        intent.putParcelableArrayListExtra(AuthService.PARAM_REQUEST_HEADERS, getHeaders());
    }


    public HttpUploadRequest setCustomUserAgent(final String customUserAgent) {
        this.customUserAgent = customUserAgent;
        return this;
    }

    public HttpUploadRequest setJson(final String json) {
        this.json = json;
        return this;
    }

    /*
    * @param maxRetries
    *            Number of retries to perform on failure; negative values
    *            are treated as zero.
    */
    public HttpUploadRequest setMaxRetries(final int maxRetries) {
        if (maxRetries < 0) {
            this.maxRetries = 0;
        } else {
            this.maxRetries = maxRetries;
        }

        return this;
    }

    /**
     * A null or empty method keeps the previous value, which is "POST" by default.
     */
    public HttpUploadRequest setMethod(final String method) {
        if (method != null && method.length() > 0) {
            this.method = method;
        }

        return this;
    }

    /**
     * Validates parameters and starts the auth service.
     *
     * @throws IllegalArgumentException if any parameter fails validation.
     * @throws java.net.MalformedURLException
     */
    public void startAuth() throws IllegalArgumentException, MalformedURLException {
        // The request type is added after initializeIntent; initializeIntent never writes
        // REQUEST_TYPE, so the two steps can come in either order.
        validate();

        final Intent intent = new Intent();
        initializeIntent(intent);
        intent.putExtra(AuthService.REQUEST_TYPE, AuthService.getRequestType());
        AuthService.getInstance().startUp(intent);

    }

    /**
     * Validates parameters and starts the track service.
     *
     * @throws IllegalArgumentException if any parameter fails validation.
     * @throws java.net.MalformedURLException
     */
    public void startTrack() throws IllegalArgumentException, MalformedURLException {
        validate();

        final Intent intent = new Intent();
        initializeIntent(intent);
        intent.putExtra(AuthService.REQUEST_TYPE, TrackService.getRequestType());
        TrackService.getInstance().startUp(intent);

    }

    /**
     * Validates parameters and starts the upload service.
     *
     * @throws IllegalArgumentException if any parameter fails validation.
     * @throws java.net.MalformedURLException
     */
    public void startUpload() throws IllegalArgumentException, MalformedURLException {
        validate();


        final Intent intent = new Intent();

        // The request type is put before initializeIntent here, which gives the same intent as
        // startAuth's order.
        intent.putExtra(AuthService.REQUEST_TYPE, UploadService.getRequestType());
        initializeIntent(intent);


        UploadService.getInstance().startUp(intent);

    }

    /**
     * Performs basic checks on the request parameters before starting the
     * upload service. For instance, NPEs are avoided by checking the URL
     * parameter.
     *
     * @throws IllegalArgumentException if any parameter fails validation.
     * @throws java.net.MalformedURLException
     */
    protected void validate() throws IllegalArgumentException, MalformedURLException {
        if (url == null || "".equals(url)) {
            throw new IllegalArgumentException("Request URL cannot be either null or empty");
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new IllegalArgumentException("Specify either http:// or https:// as protocol");
        }

        // Will throw a MalformedURLException in case of a bad URL
        new URL(url);
    }
}
