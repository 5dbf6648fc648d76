// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk); only what the project
// calls. The SDK passes one with a reward or a click; the stand-in never has either.
package com.ironsource.mediationsdk.model;

public class Placement {
}
