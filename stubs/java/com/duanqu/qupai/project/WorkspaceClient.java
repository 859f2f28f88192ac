// Stand-in for the Qupai SDK's WorkspaceClient (com.duanqu.qupai.project): where a session keeps
// its projects. Nothing calls it, so the type has no members.
package com.duanqu.qupai.project;

public interface WorkspaceClient {
}
