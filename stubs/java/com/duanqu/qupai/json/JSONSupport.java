// Stand-in for the Qupai SDK's JSONSupport (com.duanqu.qupai.json): the JSON reader/writer a
// session hands its parts. Nothing calls it, so the type has no members.
package com.duanqu.qupai.json;

public interface JSONSupport {
}
