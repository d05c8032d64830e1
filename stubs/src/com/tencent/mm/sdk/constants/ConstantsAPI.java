// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), not served by any registry.
// ConstantsAPI: the type number of pay requests and answers.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
