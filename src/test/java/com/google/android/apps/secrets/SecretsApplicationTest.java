/*
 * Checks that the application builds its component under Robolectric and that the component
 * returns the same repository instance on every call.
 */
package com.google.android.apps.secrets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.android.apps.secrets.component.ApplicationComponent;
import com.google.android.apps.secrets.data.SecretsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecretsApplicationTest {

  @Test
  public void startsAndHandsOutOneRepository() {
    ApplicationComponent component =
        SecretsApplication.get(RuntimeEnvironment.getApplication()).getComponent();

    SecretsRepository repository = component.secretsRepository();

    assertNotNull(repository);
    // assertSame checks identity, not equality, so a component that built a new repository per
    // call would fail here.
    assertSame(repository, component.secretsRepository());
  }
}
