/*
 * Declares a class with no members that does not extend the network base class.
 */
package com.belbetec.app.network.network_v2;

public class TaskUpdateMasterDataV2 {
}
