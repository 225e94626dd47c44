package com.privofen.ncg2;

/** Hands out the one agent of the process; its implementation is package-private. */
public class Ncg2SdkFactory {
	public static Ncg2Agent getNcgAgentInstance() {
		return Ncg2AgentImpl.getInstance();
	}
}
