// Stand-in for the Qupai SDK's RenderRequest (com.duanqu.qupai.ui.render): a request to the SDK's
// render screen, passed in an Intent or Bundle. Nothing makes one, so it has no members.
package com.duanqu.qupai.ui.render;

import java.io.Serializable;

public class RenderRequest implements Serializable {
}
