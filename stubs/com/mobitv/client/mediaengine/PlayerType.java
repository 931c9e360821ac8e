// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.mediaengine;

public enum PlayerType { HLS_EXO }
