// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core), not served by any registry.
// SearchResult: base of the search results, with the error code of the search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
