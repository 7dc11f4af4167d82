/*
 * Holds the session, focus and orientation repositories and the diagnostic event sender together
 * in one immutable object. This lets them be passed around as a single value. All the fields are
 * final and assigned once in the constructor.
 */
package com.unity3d.ads.adplayer;

import com.unity3d.ads.core.data.repository.FocusRepository;
import com.unity3d.ads.core.data.repository.OrientationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.SendDiagnosticEvent;
import com.unity3d.services.core.properties.ApplicationContextProvider;

public final class DisplayRecovererCaptures {
   public final SessionRepository sessionRepository;
   public final FocusRepository focusRepository;
   public final SendDiagnosticEvent sendDiagnosticEvent;
   public final OrientationRepository orientationRepository;

   /**
    * References are stored exactly as given, with no null checks, so a null argument only fails
    * later when that field is used.
    */
   public DisplayRecovererCaptures(SessionRepository sessionRepository, ApplicationContextProvider contextProvider, FocusRepository focusRepository, SendDiagnosticEvent sendDiagnosticEvent, OrientationRepository orientationRepository) {
      this.sessionRepository = sessionRepository;
      this.focusRepository = focusRepository;
      this.sendDiagnosticEvent = sendDiagnosticEvent;
      this.orientationRepository = orientationRepository;
   }
}
