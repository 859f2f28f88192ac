// Stand-in for the Qupai SDK's JSONSupportImpl (com.duanqu.qupai.jackson): the session's
// JSONSupport. Nothing calls it, so it has no members.
package com.duanqu.qupai.jackson;

import com.duanqu.qupai.json.JSONSupport;

public class JSONSupportImpl implements JSONSupport {
}
