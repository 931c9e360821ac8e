// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.media.constants;

public enum SupportedMediaType { LIVE, VOD, RECORDING }
